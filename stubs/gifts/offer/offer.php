{"offers":{"offertitle":"Free Lesson Pack","offerdetails":"Five new songs to learn on the keyboard, free this month.","offerURL":"http://www.keyboard-vendor.example/gifts/lessons"}}
